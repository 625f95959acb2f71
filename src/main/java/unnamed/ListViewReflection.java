/*
 * Looks up three hidden list and adapter view methods by reflection once, when the class loads,
 * and makes them accessible. reflectionAvailable is true only when all three lookups succeed, so
 * callers must check it before invoking any of the methods.
 */
package unnamed;

import android.view.View;
import android.widget.AbsListView;
import android.widget.AdapterView;

import java.lang.reflect.Method;

public abstract class ListViewReflection {
    public static final Method positionSelectorMethod;
    public static final Method setNextSelectedPositionIntMethod;
    public static final Method setSelectedPositionIntMethod;
    public static final boolean reflectionAvailable;

    static {
        Method setSelected = null;
        Method positionSelector = null;
        Method setNext = null;
        boolean available = false;
        try {
            Class[] setNextArgs = new Class[1];
            Class[] setSelectedArgs = new Class[1];
            Class[] positionSelectorArgs = new Class[5];
            Class<Integer> intType = int.class;
            positionSelectorArgs[0] = intType;
            positionSelectorArgs[1] = View.class;
            positionSelectorArgs[2] = boolean.class;
            positionSelectorArgs[3] = float.class;
            positionSelectorArgs[4] = float.class;
            setSelectedArgs[0] = intType;
            // Lookups run in a fixed order, so if a later one fails, the methods already found
            // stay non-null while the rest stay null and the flag stays false.
            positionSelector = AbsListView.class.getDeclaredMethod("positionSelector", positionSelectorArgs);
            positionSelector.setAccessible(true);
            setNextArgs[0] = intType;
            setSelected = AdapterView.class.getDeclaredMethod("setSelectedPositionInt", setSelectedArgs);
            setSelected.setAccessible(true);
            setNext = AdapterView.class.getDeclaredMethod("setNextSelectedPositionInt", setNextArgs);
            setNext.setAccessible(true);
            available = true;
        } catch (NoSuchMethodException e) {
            e.printStackTrace();
        }
        positionSelectorMethod = positionSelector;
        setSelectedPositionIntMethod = setSelected;
        setNextSelectedPositionIntMethod = setNext;
        reflectionAvailable = available;
    }
}
