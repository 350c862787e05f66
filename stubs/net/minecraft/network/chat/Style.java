package net.minecraft.network.chat;

import net.minecraft.ChatFormatting;

/** Stand-in for Minecraft's Style. */
public record Style(ChatFormatting color, Boolean italic) {
    /**
     * Keeps only colour and italic, unlike Minecraft's fuller Style.
     */
    public static final Style EMPTY = new Style(null, null);

    public Style withItalic(Boolean italic) {
        return new Style(color, italic);
    }
}
