/*
 * Carries the leave-body key event from client to server as a single int and dispatches it to the
 * press or release procedure on the server's main thread.
 */
package net.priteto.network;

import net.priteto.procedures.LeavebodyOnKeyReleasedProcedure;
import net.priteto.procedures.LeavebodyOnKeyPressedProcedure;
import net.priteto.PriteToMod;
import net.minecraft.network.RegistryFriendlyByteBuf;
import net.minecraft.network.codec.StreamCodec;
import net.minecraft.network.protocol.common.custom.CustomPacketPayload;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;
import net.neoforged.neoforge.network.handling.IPayloadContext;

public record LeavebodyMessage(int eventType) implements CustomPacketPayload {
	public static final Type<LeavebodyMessage> TYPE = new Type<>(ResourceLocation.fromNamespaceAndPath(PriteToMod.MODID, "key_leavebody"));
	public static final StreamCodec<RegistryFriendlyByteBuf, LeavebodyMessage> STREAM_CODEC = StreamCodec.of((RegistryFriendlyByteBuf buffer, LeavebodyMessage message) -> {
		// The encoder and decoder must write and read the same single int in the same order.
		buffer.writeInt(message.eventType);
	}, (RegistryFriendlyByteBuf buffer) -> new LeavebodyMessage(buffer.readInt()));

	@Override
	public Type<LeavebodyMessage> type() {
		return TYPE;
	}

	public static void handleData(final LeavebodyMessage message, final IPayloadContext context) {
		// enqueueWork runs the procedure on the main thread, where world changes are expected.
		context.enqueueWork(() -> pressAction(context.player(), message.eventType));
	}

	public static void pressAction(Player entity, int type) {
		Level world = entity.level();
		double x = entity.getX();
		double y = entity.getY();
		double z = entity.getZ();
		// 0 means pressed and 1 released, as the key mapping sends them; any other value does
		// nothing.
		if (type == 0) {
			LeavebodyOnKeyPressedProcedure.execute(world, x, y, z, entity);
		}
		if (type == 1) {
			LeavebodyOnKeyReleasedProcedure.execute(world, x, y, z, entity);
		}
	}
}
