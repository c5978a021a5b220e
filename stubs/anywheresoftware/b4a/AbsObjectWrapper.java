// Stand-in for B4A's AbsObjectWrapper: a wrapper that holds one Android object.
package anywheresoftware.b4a;

public abstract class AbsObjectWrapper<T> implements ObjectWrapper<T> {
    private T object;

    public static <W extends ObjectWrapper<?>> W ConvertToWrapper(W wrapper, Object o) {
        @SuppressWarnings("unchecked")
        ObjectWrapper<Object> w = (ObjectWrapper<Object>) wrapper;
        w.setObject(o);
        return wrapper;
    }

    /**
     * Returns null when nothing is held here, unlike B4A, which throws asking that the object be
     * initialized first.
     */
    public T getObject() {
        return object;
    }

    public T getObjectOrNull() {
        return object;
    }

    public void setObject(T object) {
        this.object = object;
    }

    public boolean IsInitialized() {
        return object != null;
    }

    @Override
    public boolean equals(Object o) {
        if (o instanceof ObjectWrapper)
            return object == ((ObjectWrapper<?>) o).getObject();
        return object == o;
    }

    @Override
    public int hashCode() {
        return object == null ? 0 : object.hashCode();
    }

    @Override
    public String toString() {
        return String.valueOf(object);
    }
}
