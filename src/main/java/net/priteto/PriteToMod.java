/*
 * Boots the mod: it subscribes to game events, wires the leave-body packet handler and the entity
 * registry, and keeps a server-side queue of delayed actions that is counted down once per server
 * tick.
 */
package net.priteto;

import net.priteto.network.LeavebodyMessage;
import net.priteto.init.PriteToModEntities;
import net.neoforged.bus.api.IEventBus;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.fml.common.Mod;
import net.neoforged.neoforge.common.NeoForge;
import net.neoforged.neoforge.event.tick.ServerTickEvent;
import net.neoforged.neoforge.network.event.RegisterPayloadHandlersEvent;

import java.util.AbstractMap;
import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.concurrent.ConcurrentLinkedQueue;

@Mod(PriteToMod.MODID)
public class PriteToMod {
	public static final String MODID = "astral_projection";

	public PriteToMod(IEventBus modEventBus) {
		NeoForge.EVENT_BUS.register(this);
		modEventBus.addListener(this::registerNetworking);
		PriteToModEntities.REGISTRY.register(modEventBus);
	}

	private void registerNetworking(RegisterPayloadHandlersEvent event) {
		event.registrar("1").playToServer(LeavebodyMessage.TYPE, LeavebodyMessage.STREAM_CODEC, LeavebodyMessage::handleData);
	}

	private static final Collection<AbstractMap.SimpleEntry<Runnable, Integer>> workQueue = new ConcurrentLinkedQueue<>();

	/**
	 * Waits tick server ticks, so 3 fires at the end of the third tick; a value below 1 never
	 * reaches 0 and never fires.
	 */
	public static void queueServerWork(int tick, Runnable action) {
		workQueue.add(new AbstractMap.SimpleEntry<>(action, tick));
	}

	@SubscribeEvent
	public void tick(ServerTickEvent.Post event) {
		List<AbstractMap.SimpleEntry<Runnable, Integer>> actions = new ArrayList<>();
		workQueue.forEach(work -> {
			work.setValue(work.getValue() - 1);
			if (work.getValue() == 0)
				actions.add(work);
		});
		// Running the actions after the loop means work queued by an action is not counted down in
		// the same tick.
		actions.forEach(e -> e.getKey().run());
		workQueue.removeAll(actions);
	}
}
