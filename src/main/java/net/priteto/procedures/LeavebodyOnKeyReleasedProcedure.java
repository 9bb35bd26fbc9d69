/*
 * On the key release, when the rule is on in a server level, undoes the press. It moves the entity
 * back to the position and facing saved in MapVariables and restores the saved game mode. It then
 * removes the body whose UUID was saved. The body is first moved with tp 1000 blocks below the
 * release position and then killed through queued server work; both are server commands run from a
 * silent level-4 source.
 */
package net.priteto.procedures;

import net.priteto.PriteToMod;
import net.priteto.init.PriteToModGameRules;
import net.priteto.network.PriteToModVariables;
import net.minecraft.commands.CommandSource;
import net.minecraft.commands.CommandSourceStack;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.level.GameType;
import net.minecraft.world.level.LevelAccessor;
import net.minecraft.world.phys.Vec2;
import net.minecraft.world.phys.Vec3;

// When the key is released, teleport back to the stored position and rotation, restore the stored game mode and remove the body entity
public class LeavebodyOnKeyReleasedProcedure {
	public static void execute(LevelAccessor world, double x, double y, double z, Entity entity) {
		if (entity == null)
			return;
		PriteToModVariables.MapVariables.player = entity.getUUID();
		// This is the same server-only gate as the press uses; without a ServerLevel nothing is
		// restored.
		if ((((world instanceof ServerLevel _servLevel) ? _servLevel.getGameRules().getBoolean(PriteToModGameRules.ASTRAL_PROJECTIONALLOWED) : false) == true)) {
			// teleportTo moves the entity on the server; for a ServerPlayer, the connection
			// teleport also sends the position plus yaw and pitch to the client.
			entity.teleportTo(PriteToModVariables.MapVariables.get(world).X, PriteToModVariables.MapVariables.get(world).Y, PriteToModVariables.MapVariables.get(world).z);
			if (entity instanceof ServerPlayer _serverPlayer)
				_serverPlayer.connection.teleport(PriteToModVariables.MapVariables.get(world).X, PriteToModVariables.MapVariables.get(world).Y, PriteToModVariables.MapVariables.get(world).z,
						(float) (PriteToModVariables.MapVariables.get(world).Yaw), (float) (PriteToModVariables.MapVariables.get(world).Pitch));
			{
				Entity _ent = entity;
				_ent.setYRot((float) (PriteToModVariables.MapVariables.get(world).Yaw));
				_ent.setXRot((float) (PriteToModVariables.MapVariables.get(world).Pitch));
				_ent.setYBodyRot(_ent.getYRot());
				_ent.setYHeadRot(_ent.getYRot());
				// The previous-tick rotations are set equal to the new ones, so rendering
				// interpolation shows no turn from the old facing.
				_ent.yRotO = _ent.getYRot();
				_ent.xRotO = _ent.getXRot();
				if (_ent instanceof LivingEntity _entity) {
					_entity.yBodyRotO = _entity.getYRot();
					_entity.yHeadRotO = _entity.getYRot();
				}
			}
			// A stored value other than these four names leaves the player in its current mode,
			// which is spectator after a press.
			if (PriteToModVariables.MapVariables.get(world).gamemode.equals("SURVIVAL")) {
				if (entity instanceof ServerPlayer _serverPlayer)
					_serverPlayer.setGameMode(GameType.SURVIVAL);
			} else if (PriteToModVariables.MapVariables.get(world).gamemode.equals("CREATIVE")) {
				if (entity instanceof ServerPlayer _serverPlayer)
					_serverPlayer.setGameMode(GameType.CREATIVE);
			} else if (PriteToModVariables.MapVariables.get(world).gamemode.equals("ADVENTURE")) {
				if (entity instanceof ServerPlayer _serverPlayer)
					_serverPlayer.setGameMode(GameType.ADVENTURE);
			} else if (PriteToModVariables.MapVariables.get(world).gamemode.equals("SPECTATOR")) {
				if (entity instanceof ServerPlayer _serverPlayer)
					_serverPlayer.setGameMode(GameType.SPECTATOR);
			}
			// Read once into a local, so the delayed kill targets the body stored at release time
			// even if body changes before the kill runs.
			String _body = PriteToModVariables.MapVariables.get(world).body;
			// Tilde coordinates are relative to the source position, which is the release x, y, z;
			// with y=70 the body lands at y=-930.
			if (world instanceof ServerLevel _level)
				_level.getServer().getCommands().performPrefixedCommand(new CommandSourceStack(CommandSource.NULL, new Vec3(x, y, z), Vec2.ZERO, _level, 4, "", Component.literal(""), _level.getServer(), null).withSuppressedOutput(),
						"tp " + _body + " ~ ~-1000 ~");
			// The kill is queued with a delay argument of 5 rather than run straight after the tp.
			PriteToMod.queueServerWork(5, () -> {
				if (world instanceof ServerLevel _level)
					_level.getServer().getCommands().performPrefixedCommand(new CommandSourceStack(CommandSource.NULL, new Vec3(x, y, z), Vec2.ZERO, _level, 4, "", Component.literal(""), _level.getServer(), null).withSuppressedOutput(),
							"kill " + _body);
			});
		}
	}
}
