// Stand-in for the Paper API's Block: a type, a facing for wall signs, the sign's lines and a chest's inventory.
package org.bukkit.block;

import net.kyori.adventure.text.Component;

import org.bukkit.Material;
import org.bukkit.World;
import org.bukkit.block.data.BlockData;
import org.bukkit.block.data.Directional;
import org.bukkit.inventory.Inventory;

public class Block {
	private final World world;
	private final int x;
	private final int y;
	private final int z;
	private Material type;
	private BlockFace facing;
	final Component[] lines = new Component[4];
	Inventory inventory;

	public Block(World world, int x, int y, int z) {
		this.world = world;
		this.x = x;
		this.y = y;
		this.z = z;
		setType(Material.AIR);
	}

	/** Places a new block of this type: sign lines are cleared and a chest gets an empty 27-slot inventory. */
	public void setType(Material type) {
		this.type = type;
		this.facing = null;
		for (int i = 0; i < lines.length; i++) {
			lines[i] = Component.empty();
		}
		inventory = type == Material.CHEST ? new Inventory(27, null) : null;
	}

	public void setFacing(BlockFace facing) {
		this.facing = facing;
	}

	public Material getType() {
		return type;
	}

	public World getWorld() {
		return world;
	}

	public int getX() {
		return x;
	}

	public int getY() {
		return y;
	}

	public int getZ() {
		return z;
	}

	public Block getRelative(BlockFace face) {
		return world.getBlockAt(x + face.getModX(), y, z + face.getModZ());
	}

	public BlockData getBlockData() {
		BlockFace face = facing;
		return face == null ? new BlockData() {} : (Directional) () -> face;
	}

	/** A snapshot of a sign's lines, a chest holding the block's own inventory, or a plain state. */
	public BlockState getState() {
		if (type.name().endsWith("SIGN")) {
			return new Sign(this);
		}
		return type == Material.CHEST ? new Chest(this) : new BlockState(this);
	}
}
