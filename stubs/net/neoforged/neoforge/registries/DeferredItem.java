package net.neoforged.neoforge.registries;

import java.util.function.Supplier;

import net.minecraft.world.item.Item;

/** Stand-in for NeoForge's DeferredItem: an item that exists once its register has seen the registry event. */
public class DeferredItem<T extends Item> implements Supplier<T> {
    private final Supplier<? extends T> factory;
    private T value;

    DeferredItem(Supplier<? extends T> factory) {
        this.factory = factory;
    }

    void bind() {
        value = factory.get();
    }

    @Override
    public T get() {
        if (value == null) {
            throw new IllegalStateException("Trying to access an item before the registry event");
        }
        return value;
    }
}
