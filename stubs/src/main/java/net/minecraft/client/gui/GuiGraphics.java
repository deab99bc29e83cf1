// Stand-in for Minecraft 1.20.1's GuiGraphics: keeps the texts drawn, in order.
package net.minecraft.client.gui;

import java.util.ArrayList;
import java.util.List;

public class GuiGraphics {

    public final List<String> drawn = new ArrayList<>();

    public void m_280137_(Font font, String text, int x, int y, int color) {
        // Only records the text, while Minecraft's GuiGraphics draws it.
        drawn.add(text);
    }
}
