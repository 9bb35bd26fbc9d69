/*
 * On the key press, when the astralProjectionallowed rule is on in a server level, records the
 * entity's position, pitch, yaw and game mode in the shared MapVariables. It then spawns the mod's
 * PLAYER entity at that spot as the left-behind body, facing the same way, and stores the body's
 * UUID. Last, it switches a server player to spectator. The release procedure reads these same
 * fields back, so a press must come before a release for the stored values to mean anything.
 */
package net.priteto.procedures;

import net.priteto.init.PriteToModEntities;
import net.priteto.init.PriteToModGameRules;
import net.priteto.network.PriteToModVariables;
import net.minecraft.client.Minecraft;
import net.minecraft.client.multiplayer.PlayerInfo;
import net.minecraft.core.BlockPos;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntitySpawnReason;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.GameType;
import net.minecraft.world.level.LevelAccessor;

// Save position and spawn and set as spec
public class LeavebodyOnKeyPressedProcedure {
	public static void execute(LevelAccessor world, double x, double y, double z, Entity entity) {
		if (entity == null)
			return;
		// Set before the rule check, so it changes even when the projection is refused.
		PriteToModVariables.MapVariables.player = entity.getUUID();
		// Outside a ServerLevel the ternary yields false, so nothing below runs on the client.
		if ((((world instanceof ServerLevel _servLevel) ? _servLevel.getGameRules().getBoolean(PriteToModGameRules.ASTRAL_PROJECTIONALLOWED) : false) == true)) {
			// Each field write is followed by its own syncData call, so the data reached through
			// MapVariables.get(world) is synchronised field by field.
			PriteToModVariables.MapVariables.get(world).X = x;
			PriteToModVariables.MapVariables.get(world).syncData(world);
			PriteToModVariables.MapVariables.get(world).Y = y;
			PriteToModVariables.MapVariables.get(world).syncData(world);
			PriteToModVariables.MapVariables.get(world).z = z;
			PriteToModVariables.MapVariables.get(world).syncData(world);
			PriteToModVariables.MapVariables.get(world).Pitch = entity.getXRot();
			PriteToModVariables.MapVariables.get(world).syncData(world);
			PriteToModVariables.MapVariables.get(world).Yaw = entity.getYRot();
			PriteToModVariables.MapVariables.get(world).syncData(world);
			// Only the four named modes are recorded; if getEntityGameType returns null, none
			// match and gamemode keeps whatever value it held before.
			if (getEntityGameType(entity) == GameType.SURVIVAL) {
				PriteToModVariables.MapVariables.get(world).gamemode = "SURVIVAL";
				PriteToModVariables.MapVariables.get(world).syncData(world);
			} else if (getEntityGameType(entity) == GameType.CREATIVE) {
				PriteToModVariables.MapVariables.get(world).gamemode = "CREATIVE";
				PriteToModVariables.MapVariables.get(world).syncData(world);
			} else if (getEntityGameType(entity) == GameType.SPECTATOR) {
				PriteToModVariables.MapVariables.get(world).gamemode = "SPECTATOR";
				PriteToModVariables.MapVariables.get(world).syncData(world);
			} else if (getEntityGameType(entity) == GameType.ADVENTURE) {
				PriteToModVariables.MapVariables.get(world).gamemode = "ADVENTURE";
				PriteToModVariables.MapVariables.get(world).syncData(world);
			}
			if (world instanceof ServerLevel _level) {
				// BlockPos.containing floors each coordinate, so x=10.7, y=64.0, z=-3.2 becomes
				// block (10, 64, -4).
				Entity entityToSpawn = PriteToModEntities.PLAYER.get().spawn(_level, BlockPos.containing(x, y, z), EntitySpawnReason.MOB_SUMMONED);
				if (entityToSpawn != null) {
					// This UUID string is what the release procedure passes to tp and kill to find
					// the body.
					PriteToModVariables.MapVariables.get(world).body = entityToSpawn.getUUID().toString();
					PriteToModVariables.MapVariables.get(world).syncData(world);
					// Yaw and Pitch were stored above, so the body takes on the player's facing;
					// zeroing its motion stops it keeping any spawn velocity.
					entityToSpawn.setYRot((float) (PriteToModVariables.MapVariables.get(world).Yaw));
					entityToSpawn.setYBodyRot((float) (PriteToModVariables.MapVariables.get(world).Yaw));
					entityToSpawn.setYHeadRot((float) (PriteToModVariables.MapVariables.get(world).Yaw));
					entityToSpawn.setXRot((float) (PriteToModVariables.MapVariables.get(world).Pitch));
					entityToSpawn.setDeltaMovement(0, 0, 0);
				}
			}
			// The game mode is read before this switch; reversing the order would record
			// SPECTATOR.
			if (entity instanceof ServerPlayer _serverPlayer)
				_serverPlayer.setGameMode(GameType.SPECTATOR);
		}
	}

	/**
	 * Gets the game mode from the server's game-mode manager for a ServerPlayer, or from the
	 * client's tab-list entry for a client-side Player; returns null for any other entity or when
	 * no entry exists.
	 */
	private static GameType getEntityGameType(Entity entity) {
		if (entity instanceof ServerPlayer serverPlayer) {
			return serverPlayer.gameMode.getGameModeForPlayer();
		} else if (entity instanceof Player player && player.level().isClientSide()) {
			PlayerInfo playerInfo = Minecraft.getInstance().getConnection().getPlayerInfo(player.getGameProfile().getId());
			if (playerInfo != null)
				return playerInfo.getGameMode();
		}
		return null;
	}
}
