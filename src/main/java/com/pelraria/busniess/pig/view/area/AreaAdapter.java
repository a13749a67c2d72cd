package com.pelraria.busniess.pig.view.area;

import android.graphics.Color;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

/**
 * The regions of one level; a tap checks the row, keeps it as that level's pick (dropping the
 * picks below it) and hands all picks on, always in the same map.
 */
public class AreaAdapter extends RecyclerView.Adapter<AreaAdapter.Holder> {

  public interface OnSelectedListener {
    void onSelected(Map<Integer, AreaBean> picks, int level);
  }

  private final int layoutRes;
  /**
   * The TreeMap keeps picks ordered by level. The same instance goes to every listener call, so a
   * listener must copy it to keep a snapshot.
   */
  private final Map<Integer, AreaBean> picks = new TreeMap<>();
  private List<AreaBean> data = new ArrayList<>();
  private int level;
  private OnSelectedListener listener;

  public AreaAdapter(int layoutRes) {
    this.layoutRes = layoutRes;
  }

  public void setOnSelectedListener(OnSelectedListener listener) {
    this.listener = listener;
  }

  public void setData(int level, List<AreaBean> data) {
    this.level = level;
    // The list is kept by reference. Taps change the check flags of its beans.
    this.data = data;
    notifyDataSetChanged();
  }

  public void moveToPosition(LinearLayoutManager manager) {
    manager.scrollToPositionWithOffset(AreaManager.getInstance().indexOfChecked(data), 0);
  }

  @Override
  public Holder onCreateViewHolder(ViewGroup parent, int viewType) {
    return new Holder(LayoutInflater.from(parent.getContext()).inflate(layoutRes, parent, false));
  }

  @Override
  public void onBindViewHolder(Holder holder, int position) {
    final AreaBean bean = data.get(position);
    TextView text = (TextView) holder.itemView;
    text.setText(bean.getName());
    // The checked row shows in orange, the others in black.
    text.setTextColor(bean.check.get() ? Color.parseColor("#FA6E01") : Color.BLACK);
    text.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        for (AreaBean other : data) {
          // After a tap, exactly one bean of this level's list is checked.
          other.check.set(other == bean);
        }
        picks.put(level, bean);
        // Deeper picks no longer fit the new choice. For example, picks at levels 1, 2 and 3 and a
        // tap at level 2 leave only levels 1 and 2.
        for (Iterator<Integer> it = picks.keySet().iterator(); it.hasNext(); ) {
          if (it.next() > level) {
            it.remove();
          }
        }
        // The whole list redraws so the old row loses its colour too.
        notifyDataSetChanged();
        if (listener != null) {
          listener.onSelected(picks, level);
        }
      }
    });
  }

  @Override
  public int getItemCount() {
    return data.size();
  }

  static class Holder extends RecyclerView.ViewHolder {
    Holder(View itemView) {
      super(itemView);
    }
  }
}
