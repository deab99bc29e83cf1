// Stand-in for Minecraft 1.20.1's EditBox: a text field that tells its responder of each change.
package net.minecraft.client.gui.components;

import java.util.function.Consumer;

import net.minecraft.client.gui.Font;
import net.minecraft.network.chat.Component;

public class EditBox extends AbstractWidget {

    private String value = "";
    private int maxLength = 32;
    private Component hint;
    private Consumer<String> responder;

    /**
     * Keeps no bounds, font or cursor, unlike Minecraft's EditBox.
     */
    public EditBox(Font font, int x, int y, int width, int height, Component message) {
        super(message);
    }

    public void m_257771_(Component hint) {
        this.hint = hint;
    }

    public void m_94199_(int maxLength) {
        this.maxLength = maxLength;
    }

    public void m_94151_(Consumer<String> responder) {
        this.responder = responder;
    }

    public String m_94155_() {
        return value;
    }

    public void setValue(String text) {
        value = text.length() > maxLength ? text.substring(0, maxLength) : text;

        if (responder != null) {
            responder.accept(value);
        }
    }

    @Override
    public String toString() {
        return "search box: " + (value.isEmpty() && hint != null ? "(" + hint.getString() + ")" : "\"" + value + "\"");
    }
}
