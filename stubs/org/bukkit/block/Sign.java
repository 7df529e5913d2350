// Stand-in for the Paper API's Sign state: a copy of the four lines, written back to the block by update().
package org.bukkit.block;

import net.kyori.adventure.text.Component;

public class Sign extends BlockState {
	private final Component[] lines;

	Sign(Block block) {
		super(block);
		lines = block.lines.clone();
	}

	public Component line(int index) {
		return lines[index];
	}

	public void line(int index, Component line) {
		lines[index] = line;
	}

	public boolean update() {
		System.arraycopy(lines, 0, block.lines, 0, lines.length);
		return true;
	}
}
