/*
 * A generic RecyclerView adapter that builds each row from a data-binding class given at
 * construction and fills it with one list item, all through reflection. onCreateViewHolder calls
 * the binding class's static inflate(LayoutInflater, ViewGroup, boolean). onBindViewHolder calls
 * setModel with the item, wires click and long-click, then calls onBinView. Subclasses override
 * the three empty hooks to react to rows and taps.
 */
package com.dramevik.rider.com.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import java.lang.reflect.Method;
import java.util.List;

public class DBBindingAdapter<T> extends RecyclerView.Adapter<DBBindingAdapter.BindViewHolder> {
    private List<T> datas;
    /**
     * The class must declare a public static inflate(LayoutInflater, ViewGroup, boolean). If it
     * does not, the reflective call fails, the exception is printed and onCreateViewHolder returns
     * null.
     */
    private Class<? extends ViewDataBinding> bind;

    public DBBindingAdapter(List<T> datas, Class<? extends ViewDataBinding> bind){
        this.datas = datas;
        this.bind = bind;
    }

    @NonNull
    @Override
    public BindViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        LayoutInflater layoutInflater = LayoutInflater.from(parent.getContext());
        try {
            // 反射调用数据绑定类的inflate(LayoutInflater, ViewGroup, boolean)方法，第三个参数为attachToRoot，传false
            Method method = bind.getMethod("inflate", LayoutInflater.class, ViewGroup.class, boolean.class);
            ViewDataBinding binding = (ViewDataBinding)method.invoke(null, layoutInflater, parent, false);
            return new BindViewHolder(binding);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    @Override
    public void onBindViewHolder(@NonNull BindViewHolder holder, int position) {
        final T t = datas.get(position);
        Class<?> c = holder.bind.getClass();
        try {
            // getMethod matches the item's runtime class exactly, so setModel must take that exact
            // class as its parameter. Otherwise the exception is printed and the row is not
            // updated.
            c.getMethod("setModel", t.getClass()).invoke(holder.bind, t);
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Both listeners capture the position and item from this bind call, so a row that moves
        // without being rebound reports its old position.
        holder.itemView.setOnClickListener(view -> onItemClick(position, t));
        holder.itemView.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View view) {
                onItemLongClick(position, t);
                // Returning true consumes the long press, so no click follows it.
                return true;
            }
        });
        onBinView(position, t, holder.itemView);
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty, so onBindViewHolder is never reached with a null list.
        return datas==null?0:datas.size();
    }
    public static class BindViewHolder extends RecyclerView.ViewHolder {
        public ViewDataBinding bind;
        public BindViewHolder(@NonNull ViewDataBinding itemView) {
            super(itemView.getRoot());
            bind = itemView;
        }

    }


    public void onBinView(int position, T t, View view){}
    public void onItemClick(int position, T t){}
    public void onItemLongClick(int position, T t){}
}
