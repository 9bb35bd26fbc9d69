/*
 * A basic pathfinding mob used as the body, given only the default mob attributes.
 */
package net.priteto.entity;

import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.PathfinderMob;
import net.minecraft.world.entity.ai.attributes.AttributeSupplier;
import net.minecraft.world.level.Level;

// The body left behind while the player is out of it
public class PlayerEntity extends PathfinderMob {
	public PlayerEntity(EntityType<PlayerEntity> type, Level world) {
		super(type, world);
	}

	/**
	 * Supplied in the attribute event, since a living entity type needs attributes before it can
	 * spawn.
	 */
	public static AttributeSupplier.Builder createAttributes() {
		return Mob.createMobAttributes();
	}
}
