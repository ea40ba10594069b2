// Stand-in for the Bukkit API: a piston pulls blocks.
package org.bukkit.event.block;

import java.util.List;

import org.bukkit.block.Block;
import org.bukkit.event.Event;

/**
 * Unlike Bukkit's, this event carries no piston direction.
 */
public class BlockPistonRetractEvent extends Event {
	private final Block block;
	private final List<Block> blocks;

	public BlockPistonRetractEvent(Block block, List<Block> blocks) {
		this.block = block;
		this.blocks = blocks;
	}

	public Block getBlock() {
		return block;
	}

	public List<Block> getBlocks() {
		return blocks;
	}
}
