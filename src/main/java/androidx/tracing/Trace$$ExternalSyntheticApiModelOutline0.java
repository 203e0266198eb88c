/*
 * Groups stateless static helpers. Each forwards its arguments unchanged to a single platform or
 * library call and returns that call's result. The methods share no state and need no call order,
 * so each can be used on its own.
 */
package androidx.tracing;

import android.app.Notification;
import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;

import androidx.viewpager2.widget.ViewPager2;

import java.util.Collection;
import java.util.function.Predicate;
import java.util.stream.Stream;

public final class Trace$$ExternalSyntheticApiModelOutline0 {
    public static Stream fromArray(Object[] elements) {
        // The array is passed as the varargs parameter, so the stream yields its elements in array
        // order, and an empty array gives an empty stream.
        return Stream.of(elements);
    }

    public static Notification.DecoratedMediaCustomViewStyle createDecoratedMediaCustomViewStyle() {
        return new Notification.DecoratedMediaCustomViewStyle();
    }

    public static Stream fromCollection(Collection collection) {
        return collection.stream();
    }

    public static void saveViewPagerAttributes(ViewPager2 viewPager2, Context context, int[] styleable, AttributeSet attributeSet, TypedArray typedArray, int defStyleAttr, int defStyleRes) {
        // All six styling inputs reach the ViewPager2 in the order received, and nothing is
        // returned.
        viewPager2.saveAttributeDataForStyleable(context, styleable, attributeSet, typedArray, defStyleAttr, defStyleRes);
    }

    public static boolean testPredicate(Predicate predicate, Object value) {
        // The value is handed to the predicate as is, so the result is exactly the predicate's own
        // answer.
        return predicate.test(value);
    }
}
