// Stand-in for B4A's ObjectWrapper: the interface of the wrappers.
package anywheresoftware.b4a;

public interface ObjectWrapper<T> {
    T getObject();

    void setObject(T object);
}
