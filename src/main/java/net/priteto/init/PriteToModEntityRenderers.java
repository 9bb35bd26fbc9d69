/*
 * Client-side mod-bus listener that tells the renderer registry to draw every entity of the mod's
 * PLAYER type with PlayerRenderer, which it builds through its constructor reference.
 */
package net.priteto.init;

import net.priteto.client.renderer.PlayerRenderer;
import net.minecraft.world.entity.EntityType;
import net.neoforged.api.distmarker.Dist;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.neoforge.client.event.EntityRenderersEvent;

// Registers the renderer for the custom player entity
@EventBusSubscriber(bus = EventBusSubscriber.Bus.MOD, value = Dist.CLIENT)
public class PriteToModEntityRenderers {
	@SubscribeEvent
	public static void registerEntityRenderers(EntityRenderersEvent.RegisterRenderers event) {
		// get() is called inside the event rather than at class load, so the entity type is read
		// only when renderers are being registered.
		event.registerEntityRenderer(PriteToModEntities.PLAYER.get(), PlayerRenderer::new);
	}
}
