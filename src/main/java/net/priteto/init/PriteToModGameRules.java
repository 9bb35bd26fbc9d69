/*
 * Creates the boolean game rule astralProjectionallowed in the player category, default true,
 * during common setup, and keeps its key in a static field that the leave-body procedures query.
 */
package net.priteto.init;

import net.minecraft.world.level.GameRules;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.fml.event.lifecycle.FMLCommonSetupEvent;

@EventBusSubscriber(bus = EventBusSubscriber.Bus.MOD)
public class PriteToModGameRules {
	/**
	 * Stays null until common setup has run, so nothing should query the rule before then.
	 */
	public static GameRules.Key<GameRules.BooleanValue> ASTRAL_PROJECTIONALLOWED;

	@SubscribeEvent
	public static void registerGameRules(FMLCommonSetupEvent event) {
		ASTRAL_PROJECTIONALLOWED = GameRules.register("astralProjectionallowed", GameRules.Category.PLAYER, GameRules.BooleanValue.create(true));
	}
}
