// Stand-in for Minecraft 1.20.1's Button: a press runs its action while the button is active.
package net.minecraft.client.gui.components;

import net.minecraft.network.chat.Component;

public class Button extends AbstractWidget {

    private final OnPress onPress;

    private Button(Component message, OnPress onPress) {
        super(message);
        this.onPress = onPress;
    }

    public static Builder m_253074_(Component message, OnPress onPress) {
        return new Builder(message, onPress);
    }

    public void onPress() {
        if (f_93623_) {
            onPress.onPress(this);
        }
    }

    @Override
    public String toString() {
        return "[" + getMessage().getString() + "]" + (f_93623_ ? "" : " (inactive)");
    }

    public interface OnPress {
        void onPress(Button button);
    }

    /**
     * Nothing is drawn here, so the bounds are not kept.
     */
    public static class Builder {
        private final Component message;
        private final OnPress onPress;

        Builder(Component message, OnPress onPress) {
            this.message = message;
            this.onPress = onPress;
        }

        public Builder m_252987_(int x, int y, int width, int height) {
            return this;
        }

        public Button m_253136_() {
            return new Button(message, onPress);
        }
    }
}
