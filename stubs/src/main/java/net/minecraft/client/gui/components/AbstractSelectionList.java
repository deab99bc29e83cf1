// Stand-in for Minecraft 1.20.1's AbstractSelectionList: a list of entries.
package net.minecraft.client.gui.components;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.client.Minecraft;
import net.minecraft.network.chat.Component;

public abstract class AbstractSelectionList<E> extends AbstractWidget {

    private final List<E> children = new ArrayList<>();
    private boolean renderBackground = true;

    /**
     * Ignores all its sizes, which Minecraft's list uses for layout.
     */
    protected AbstractSelectionList(Minecraft minecraft, int width, int height, int top, int bottom, int itemHeight) {
        super(Component.m_237113_(""));
    }

    public void m_93488_(boolean renderBackground) {
        this.renderBackground = renderBackground;
    }

    public List<E> m_6702_() {
        return children;
    }

    @Override
    public String toString() {
        StringBuilder text = new StringBuilder("list (" + children.size() + " entries)");
        children.forEach(entry -> text.append("\n    ").append(entry));
        return text.toString();
    }
}
