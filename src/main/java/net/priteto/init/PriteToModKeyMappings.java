/*
 * Binds the leave-body key, V by default, on the client and turns its press and release edges into
 * packets for the server.
 */
package net.priteto.init;

import net.priteto.network.LeavebodyMessage;
import net.minecraft.client.KeyMapping;
import net.neoforged.api.distmarker.Dist;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.neoforge.client.event.RegisterKeyMappingsEvent;
import net.neoforged.neoforge.network.PacketDistributor;

import org.lwjgl.glfw.GLFW;

@EventBusSubscriber(bus = EventBusSubscriber.Bus.MOD, value = Dist.CLIENT)
public class PriteToModKeyMappings {
	public static final KeyMapping LEAVEBODY = new KeyMapping("key.astral_projection.leavebody", GLFW.GLFW_KEY_V, "key.categories.misc") {
		// Starts false, so the first press is sent and a release with nothing pressed is not.
		private boolean isDownOld = false;

		@Override
		public void setDown(boolean isDown) {
			super.setDown(isDown);
			// setDown can repeat the same state; only changes are sent, 0 for press and 1 for
			// release.
			if (isDownOld != isDown)
				PacketDistributor.sendToServer(new LeavebodyMessage(isDown ? 0 : 1));
			isDownOld = isDown;
		}
	};

	@SubscribeEvent
	public static void registerKeyMappings(RegisterKeyMappingsEvent event) {
		event.register(LEAVEBODY);
	}
}
