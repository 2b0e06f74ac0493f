/*
 * Base of the article body parts: inflateInto adds a new row for the part, createHolder finds the
 * holder class from the subclass's type arguments by reflection, and the subclass's bind fills the
 * row.
 */
package lib.android.kit.adapter.list.item.base;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.LayoutRes;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;

import hu.ng.koponyeg.adapter.article.items._base.ArticleViewHolder;

/**
 * One part of an article body (text, album), in the order of its position. The part inflates its
 * layout into the body's LinearLayout and binds it through its view holder class, the second type
 * argument, which needs a constructor taking the row view.
 */
public abstract class ArticleItem<T, VH extends ArticleViewHolder> {

    @Nullable
    private T item;
    private int position;

    public ArticleItem(@Nullable final T item) {
        this.item = item;
    }

    @Nullable
    public T getItem() {
        return item;
    }

    public void setItem(@Nullable final T item) {
        this.item = item;
    }

    public int getPosition() {
        return position;
    }

    public void setPosition(final int position) {
        this.position = position;
    }

    @LayoutRes
    public abstract int getLayoutRes();

    public abstract void bind(@NonNull LinearLayout parentLayout, @NonNull VH holder);

    /** Adds the part's row to the end of the layout and binds it. */
    public void inflateInto(@NonNull final LinearLayout parentLayout) {
        // Inflated against the parent without attaching, so the LinearLayout's layout params
        // apply, then added at the end explicitly.
        final View view = LayoutInflater.from(parentLayout.getContext()).inflate(getLayoutRes(), parentLayout, false);
        parentLayout.addView(view);
        // Every call adds another row and a new holder; nothing is reused.
        bind(parentLayout, createHolder(view));
    }

    @SuppressWarnings("unchecked")
    private VH createHolder(@NonNull final View view) {
        Type type = getClass().getGenericSuperclass();
        Class<?> owner = getClass();
        // Walks up from the concrete class until the generic supertype is ArticleItem itself: for
        // TextItem extends BaseText, BaseText extends ArticleItem<String, TextHolder>, the loop
        // steps once and finds TextHolder.
        while (!(type instanceof ParameterizedType) || ((ParameterizedType) type).getRawType() != ArticleItem.class) {
            owner = owner.getSuperclass();
            type = owner.getGenericSuperclass();
        }
        // The second type argument must be a concrete class, not a type variable, for this cast to
        // hold.
        final Class<VH> holderClass = (Class<VH>) ((ParameterizedType) type).getActualTypeArguments()[1];
        try {
            // Needs a public constructor taking only a View; an inner class's constructor also
            // takes its outer object and is not found.
            return holderClass.getConstructor(View.class).newInstance(view);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException("No view holder for " + getClass().getName(), e);
        }
    }
}
