package tv.telnevia.vs.vshome.ultraconversation.adapter;

import java.util.ArrayList;
import java.util.List;

import io.rong.imkit.conversation.messgelist.provider.IMessageProvider;
import io.rong.imkit.model.UiMessage;
import tv.telnevia.vs.vshome.ultraconversation.provider.UltraTextMessageProvider;

/**
 * The providers that create and bind the rows of a channel's message list. A message gets the
 * first provider that takes it; the text provider, last, takes every message.
 */
public class UltraMessageProviders {
    private final List<IMessageProvider<?>> providers = new ArrayList<>();

    public UltraMessageProviders() {
        providers.add(new UltraTextMessageProvider());
    }

    /** Puts a provider before the ones already there. */
    public void addProvider(IMessageProvider<?> provider) {
        providers.add(0, provider);
    }

    public int getItemViewType(UiMessage message) {
        for (int i = 0; i < providers.size(); i++) {
            if (providers.get(i).isItemViewType(message)) {
                return i;
            }
        }
        return providers.size() - 1;
    }

    public IMessageProvider<?> getProvider(int viewType) {
        return providers.get(viewType);
    }
}
