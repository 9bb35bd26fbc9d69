/*
 * Declares the body entity type under the mod's registry and supplies its attributes on the mod
 * bus. The deferred register must be attached to the mod bus, which the main constructor does,
 * before PLAYER.get() resolves.
 */
package net.priteto.init;

import net.priteto.PriteToMod;
import net.priteto.entity.PlayerEntity;
import net.minecraft.core.registries.Registries;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.MobCategory;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.neoforge.event.entity.EntityAttributeCreationEvent;
import net.neoforged.neoforge.registries.DeferredHolder;
import net.neoforged.neoforge.registries.DeferredRegister;

@EventBusSubscriber(bus = EventBusSubscriber.Bus.MOD)
public class PriteToModEntities {
	public static final DeferredRegister<EntityType<?>> REGISTRY = DeferredRegister.create(Registries.ENTITY_TYPE, PriteToMod.MODID);
	public static final DeferredHolder<EntityType<?>, EntityType<PlayerEntity>> PLAYER = REGISTRY.register("player",
			() -> EntityType.Builder.<PlayerEntity>of(PlayerEntity::new, MobCategory.MISC).sized(0.6f, 1.8f).build(ResourceKey.create(Registries.ENTITY_TYPE, ResourceLocation.fromNamespaceAndPath(PriteToMod.MODID, "player"))));

	@SubscribeEvent
	public static void registerAttributes(EntityAttributeCreationEvent event) {
		// This event fires after registration, so PLAYER.get() is bound here.
		event.put(PLAYER.get(), PlayerEntity.createAttributes().build());
	}
}
