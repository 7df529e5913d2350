// Stand-in for the Paper API's BlockData.
package org.bukkit.block.data;

public interface BlockData {
}
