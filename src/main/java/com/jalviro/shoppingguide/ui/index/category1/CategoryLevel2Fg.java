/*
 * Builds one level-2 page from the CategoryLevel2Base in its arguments as a three-column grid,
 * where header and banner rows span all columns and icon rows take one. Each row's item_type
 * doubles as the RecyclerView view type, which picks the layout, and type-1 rows open
 * SearchResultActivity with their title as keyword. BaseFragment calls initViews after
 * initFragmentView has inflated rootView, so the grid is set up on an existing view tree.
 */
package com.jalviro.shoppingguide.ui.index.category1;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.dataoke.shoppingguide.app703214.R;
import com.jalviro.shoppingguide.ui.activity.SearchResultActivity;
import com.jalviro.shoppingguide.ui.fragment.base.BaseFragment;
import com.jalviro.shoppingguide.ui.index.category.bean.CategoryLevel2;
import com.jalviro.shoppingguide.ui.index.category1.bean.CategoryLevel2Base;

import java.util.List;

/**
 * The level-2 page of a level-1 category: its title header and banner across the page, then its
 * sub-class icons three a row; a tap on a sub-class searches its title.
 */
public class CategoryLevel2Fg extends BaseFragment {

    /**
     * The page travels as a Serializable argument, so it stays with the fragment when the fragment
     * is recreated from saved state.
     */
    public static CategoryLevel2Fg newInstance(CategoryLevel2Base page) {
        Bundle args = new Bundle();
        args.putSerializable("categoryLevel2Base", page);
        CategoryLevel2Fg fragment = new CategoryLevel2Fg();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected void initFragmentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_category_level2, container, false);
    }

    @Override
    protected void initViews() {
        // Reads the rows back from the arguments; the span lookup and the adapter share this one
        // list.
        final List<CategoryLevel2> items = ((CategoryLevel2Base) getArguments().getSerializable("categoryLevel2Base")).getCategoryLevel2();
        RecyclerView list = (RecyclerView) rootView.findViewById(R.id.recycler_category_level2);
        GridLayoutManager manager = new GridLayoutManager(getActivity(), 3);
        manager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                // Type 1 takes one of three columns, so three icons fill a row; any other type
                // takes all three. E.g. types 4, 2, 1, 1, 1, 1 give rows: header, banner, three
                // icons, then one icon alone.
                return items.get(position).getItem_type() == 1 ? 1 : 3;
            }
        });
        list.setLayoutManager(manager);
        list.setAdapter(new RecyclerView.Adapter<RecyclerView.ViewHolder>() {
            @Override
            public int getItemViewType(int position) {
                return items.get(position).getItem_type();
            }

            @Override
            public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
                // Every type other than 4 and 2 gets the icon layout; all three layouts must
                // contain tv_category_level2_title, since binding looks it up in every row.
                int layout = viewType == 4 ? R.layout.item_category_level2_header
                        : viewType == 2 ? R.layout.item_category_level2_banner : R.layout.item_category_level2_icon;
                // An empty anonymous subclass, because RecyclerView.ViewHolder is abstract.
                return new RecyclerView.ViewHolder(LayoutInflater.from(getActivity()).inflate(layout, parent, false)) {
                };
            }

            @Override
            public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
                final CategoryLevel2 item = items.get(position);
                ((TextView) holder.itemView.findViewById(R.id.tv_category_level2_title)).setText(item.getTitle());
                // Holders are reused only within one view type, so a header or banner view never
                // carries an icon's click listener.
                if (item.getItem_type() == 1) {
                    holder.itemView.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            Intent intent = new Intent(getActivity(), SearchResultActivity.class);
                            intent.putExtra(SearchResultActivity.EXTRA_KEYWORD, item.getTitle());
                            startActivity(intent);
                        }
                    });
                }
            }

            @Override
            public int getItemCount() {
                return items.size();
            }
        });
    }
}
