/*
 * Lets the user pick several days of the week and returns them to the parent fragment. newInstance
 * puts an optional list of days in the arguments. createContentView reads that list into
 * selectedDays before building the list, so setupRecycler can map those days to adapter positions
 * and preselect them. The adapter created there is shared state that both getSelectedPositions and
 * save read.
 */
package hu.ng.koponyeg.dialog.selector.multi;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Keep;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.OnClick;

import hu.ng.koponyeg.R;
import hu.ng.koponyeg.modul.page.PageManager;

import app.callback.ListCallback;
import app.dialog.selector.first.FirstSelectorDialog;
import app.model.DayOfWeek;
import app.device.ScreenMetrics;
import app.bottombar.factory.ItemFactory;
import app.platform2.DensityUtil;
import app.ui.selector.multi.MultiSelectAdapter;
import app.ui.selector.multi.item.MultiSelectTextItem;
import app.util2.ArrayUtils;
import app.bottombar.factory.ViewAnimUtil;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class DayRepeatSelectorDialog extends FirstSelectorDialog {
    public MultiSelectAdapter adapter = null;
    public List<DayOfWeek> selectedDays = null;

    @NonNull
    public static ArrayList<MultiSelectTextItem> createDayItems(){
        ArrayList<MultiSelectTextItem> data = new ArrayList<>();
        for(DayOfWeek day : DayOfWeek.values()){
            data.add(
                    new MultiSelectTextItem(day)
            );
        }
        return data;
    }

    @NonNull
    @Override
    public View createContentView(@NonNull LayoutInflater inflater, @NonNull ViewGroup container, @Nullable Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.dialog_selector_day_repeat, container, false);
        bindViewTo(rootView, this);
        ViewAnimUtil.createDefaultAlphaAnimator(rootView.findViewById(R.id.dialog_selector_save));

        // This must run before setupRecycler, which reads selectedDays to preselect rows. The
        // value is null when newInstance received no list.
        selectedDays = (List) getArgument("BUNDLE_TAG_DEFAULT_VALUES");
        setupRecycler(createDayItems());

        return rootView;
    }

    @Keep
    public static PageManager.PageTransaction enableToStart() {
        return null;
    }

    @Override
    public int getDialogHeight() {
        return ScreenMetrics.scaleHeight(0.65);
    }

    public final void setupRecycler(@NonNull ArrayList<MultiSelectTextItem> dataList){
        if(dataList != null && !dataList.isEmpty()){
            // The bottom padding, with clipToPadding off, leaves empty space after the last row.
            // The list can scroll into that space while the other rows still draw through the
            // padded area.
            recyclerView.setPadding(0, 0, 0, DensityUtil.toPixelsInt(80));
            recyclerView.setClipToPadding(false);
            LinearLayoutManager layoutManager =
                    new LinearLayoutManager(getContext(), RecyclerView.VERTICAL, false);
            recyclerView.setLayoutManager(layoutManager);
            recyclerView.setNestedScrollingEnabled(true);
            adapter = new MultiSelectAdapter(dataList);
            recyclerView.setAdapter(adapter);
            adapter.setFastScroller(fastScroller);
            // Checking the decoration count keeps a repeated call from stacking a second divider
            // on the same recycler view.
            if(recyclerView.getItemDecorationCount() == 0){
                recyclerView.addItemDecoration(ItemFactory.createDefault());
            }

            // pre-select the days passed in as defaults
            if(selectedDays != null){
                adapter.selectPositions(getSelectedPositions());
            }

            showData();
        } else {
            // With no items the adapter is cleared, so getSelectedPositions returns null in this
            // case.
            showEmpty();
            adapter = null;
        }
    }

    @Nullable
    public final List<Integer> getSelectedPositions(){
        List<Integer> posList = null;
        // Returns null rather than an empty list when there are no defaults or no adapter. Days
        // the adapter cannot find are skipped: if indexOfValue returns 0 for one default and -1
        // for another, the result is [0].
        if(selectedDays != null && !selectedDays.isEmpty() && adapter != null){
            posList = new ArrayList<>();
            int pos;
            for(DayOfWeek value : selectedDays){
                pos = adapter.indexOfValue(value);
                if(pos >= 0) {
                    posList.add(pos);
                }
            }
        }
        return posList;
    }

    @Keep
    public static DayRepeatSelectorDialog newInstance(@NonNull Object... values) {
        Bundle args = new Bundle();
        // Only the first ArrayList among the arguments is taken as the default days. It is stored
        // as Serializable, so its elements must be serializable for the arguments to be saved.
        List<DayOfWeek> data = ArrayUtils.findFirstOfType(values, ArrayList.class);
        if(data != null) {
            args.putSerializable("BUNDLE_TAG_DEFAULT_VALUES", (Serializable) data);
        }
        DayRepeatSelectorDialog sheetDialog = new DayRepeatSelectorDialog();
        sheetDialog.setArguments(args);
        return sheetDialog;
    }

    @OnClick
    public void save() {
        List<DayOfWeek> selected = adapter.getSelectedData();
        // A null selection shows the no-selected-item message and keeps the dialog open. Otherwise
        // the list goes to a ListCallback parent and the dialog closes; without such a parent
        // nothing happens.
        if(selected == null){
            resolveMessage(R.string.no_selected_item);
        } else {
            Fragment parent = getParentFragment();
            if (parent != null && parent instanceof ListCallback) {
                ((ListCallback) parent).onItems(selected);
                dismiss();
            }
        }
    }
}
