// Stand-in for the Paper API's Directional block data: the side a wall sign faces.
package org.bukkit.block.data;

import org.bukkit.block.BlockFace;

public interface Directional extends BlockData {
	BlockFace getFacing();
}
