// Stand-in for CraftBukkit's CraftPlayer: the one player class the stand-in server creates, with its server-side handle.
package org.bukkit.craftbukkit.v1_8_R3.entity;

import java.util.UUID;

import net.minecraft.server.v1_8_R3.EntityPlayer;

import org.bukkit.entity.Player;

public class CraftPlayer extends Player {

	private final EntityPlayer handle = new EntityPlayer(this);

	public CraftPlayer(String name, UUID id) {
		super(name, id);
	}

	public EntityPlayer getHandle() {
		return handle;
	}
}
