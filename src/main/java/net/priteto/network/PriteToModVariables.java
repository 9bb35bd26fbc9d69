/*
 * Keeps each player's saved coordinates, pitch, yaw, gamemode and body strings in the overworld's
 * saved data, with a shared blank copy on the client.
 */
package net.priteto.network;

import net.minecraft.core.HolderLookup;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.level.LevelAccessor;
import net.minecraft.world.level.saveddata.SavedData;

import java.util.UUID;

public class PriteToModVariables {
	public static class MapVariables extends SavedData {
		public static final String DATA_NAME = "astral_projection_mapvars";
		public static UUID player; // whose variables get() gives: each procedure sets it to the player it runs for
		public double X = 0;
		public double Y = 0;
		public double z = 0;
		public double Pitch = 0;
		public double Yaw = 0;
		public String gamemode = "";
		public String body = "";

		/**
		 * Missing keys read back as 0 or an empty string, matching a fresh instance.
		 */
		public static MapVariables load(CompoundTag nbt, HolderLookup.Provider lookupProvider) {
			MapVariables data = new MapVariables();
			data.X = nbt.getDouble("X");
			data.Y = nbt.getDouble("Y");
			data.z = nbt.getDouble("z");
			data.Pitch = nbt.getDouble("Pitch");
			data.Yaw = nbt.getDouble("Yaw");
			data.gamemode = nbt.getString("gamemode");
			data.body = nbt.getString("body");
			return data;
		}

		@Override
		public CompoundTag save(CompoundTag nbt, HolderLookup.Provider lookupProvider) {
			nbt.putDouble("X", X);
			nbt.putDouble("Y", Y);
			nbt.putDouble("z", z);
			nbt.putDouble("Pitch", Pitch);
			nbt.putDouble("Yaw", Yaw);
			nbt.putString("gamemode", gamemode);
			nbt.putString("body", body);
			return nbt;
		}

		/**
		 * Only marks the data dirty so the next world save writes it; nothing is sent to clients.
		 */
		public void syncData(LevelAccessor world) {
			this.setDirty();
		}

		static MapVariables clientSide = new MapVariables();

		public static MapVariables get(LevelAccessor world) {
			if (world instanceof ServerLevel _level)
				return _level.getServer().overworld().getDataStorage().computeIfAbsent(new SavedData.Factory<>(MapVariables::new, MapVariables::load), DATA_NAME + "_" + player);
			return clientSide;
		}
	}
}
