// Stand-in for the Bukkit API: chat colours, written as § and a code.
package org.bukkit;

public enum ChatColor {
	LIGHT_PURPLE('d'), RED('c');

	private final char code;

	ChatColor(char code) {
		this.code = code;
	}

	@Override
	public String toString() {
		return "\u00a7" + code;
	}
}
