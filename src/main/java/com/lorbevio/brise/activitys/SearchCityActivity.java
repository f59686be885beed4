/*
 * A city search screen: each edit of the search box is trimmed and sent to CitySearchViewModel,
 * whose cities LiveData fills the CityAdapter list and toggles the no-result view. Tapping a
 * result selects it through CaiyunClient and opens HomeActivity, then posts a JumpCityEvent when
 * the selection returns false. onCreate binds the views before attaching listeners and observing
 * the view model, since both use the fields that initViews sets.
 */
package com.lorbevio.brise.activitys;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.AbsListView;
import android.widget.AbsListView.OnScrollListener;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProvider;

import com.lorbevio.brise.adapters.CityAdapter;
import com.lorbevio.brise.events.JumpCityEvent;
import com.elvedex.caiyundata.CaiyunClient;
import com.elvedex.city.City;
import com.elvedex.city.CityInfo;
import com.elvedex.common.ToastUtils;
import com.elvedex.common.base.BaseActivity;
import com.elvedex.common.utils.CommonUtils;
import com.elvedex.models.CitySearchViewModel;

import com.jaeger.library.StatusBarUtil;

import androidx.annotation.Nullable;

import java.util.List;

import org.greenrobot.eventbus.EventBus;

import app.config.AppResources;

import watchers.SimpleTextWatcher;

public class SearchCityActivity extends BaseActivity {

    private EditText searchEdit;
    private ImageView clearButton;
    private TextView cancelView;
    private ListView resultList;
    private View noResultView;

    CitySearchViewModel viewModel;
    /**
     * Created with the activity and attached to the list in initViews; the item click handler
     * reads from it and the view model observer replaces its data.
     */
    CityAdapter adapter = new CityAdapter();

    private void setListeners() {
        resultList.setOnScrollListener(new AbsListView.OnScrollListener() {

            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
                // The keyboard is hidden only when the user starts dragging the list, not during
                // flings or when scrolling stops.
                if (scrollState == OnScrollListener.SCROLL_STATE_TOUCH_SCROLL) {
                    // getCurrentFocus can return null; any exception here is only printed, so
                    // scrolling carries on.
                    try {
                        InputMethodManager imm = (InputMethodManager)
                                getSystemService(Context.INPUT_METHOD_SERVICE);
                        imm.hideSoftInputFromWindow(SearchCityActivity.this
                                        .getCurrentFocus().getApplicationWindowToken(),
                                InputMethodManager.HIDE_NOT_ALWAYS);
                    } catch (Exception ex) {
                        ex.printStackTrace();
                    }
                }
            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount,
                                 int totalItemCount) {
            }
        });



        resultList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                final CityInfo cityInfo = adapter.getItem(position);
                // Selection happens before HomeActivity starts. The JumpCityEvent is posted only
                // when selectCity returns false, and it carries a City built from the same
                // CityInfo with false as the second argument.
                boolean hasCity = CaiyunClient.getInstance().selectCity(cityInfo);
                HomeActivity.start(SearchCityActivity.this);
                City realCity = City.create(cityInfo, false);
                if (!hasCity) {
                    EventBus.getDefault().post(new JumpCityEvent(realCity));
                }
            }
        });

        cancelView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        clearButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                searchEdit.setText("");
            }
        });

        searchEdit.addTextChangedListener(new SimpleTextWatcher() {
            @Override
            public void afterTextChanged(Editable s) {
                // Visibility follows the raw text while the search uses the trimmed text. Typing
                // only spaces shows the clear button but passes an empty keyword, which clears the
                // results.
                if (TextUtils.isEmpty(s.toString())) {
                    clearButton.setVisibility(View.INVISIBLE);
                } else {
                    clearButton.setVisibility(View.VISIBLE);
                }
                search(s.toString().trim());
            }
        });
        searchEdit.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Only the search action is consumed. Text changes already trigger search, so
                // pressing search with text adds nothing, and with empty text it only shows a hint
                // toast.
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    if (searchEdit.getText() == null || searchEdit.getText().toString().trim().equals
                            ("")) {
                        ToastUtils.showShort("搜索关键字");
                    }
                    return true;
                }
                return false;
            }

        });
    }


    private void initTitleBar() {
        StatusBarUtil.setTranslucentForImageView(this, 0, findViewById(AppResources.Id.ll_title));
    }

    private void initViews() {
        searchEdit = findViewById(AppResources.Id.ed_search);
        clearButton = findViewById(AppResources.Id.iv_clear);
        cancelView = findViewById(AppResources.Id.tv_cancel);
        resultList = findViewById(AppResources.Id.lst_result);
        resultList.setAdapter(adapter);
        noResultView = findViewById(AppResources.Id.llSearchNoResult);
        noResultView.setVisibility(View.GONE);
    }

    /**
     * An empty keyword clears the adapter and the no-result view locally and never reaches the
     * view model.
     */
    private void search(String keyword) {
        if (TextUtils.isEmpty(keyword)) {
            adapter.setData(null, null);
            noResultView.setVisibility(View.GONE);
        } else {
            viewModel.searchCities(keyword);
        }
    }


    public static void start(Activity activity) {
        activity.startActivity(new Intent(activity, SearchCityActivity.class));
    }

    @Override
    protected void onBaseInit() {
        // The view model is scoped to this activity. search's non-empty branch uses this field, so
        // onBaseInit must have run before any keyword reaches search.
        viewModel = new ViewModelProvider(SearchCityActivity.this).get(CitySearchViewModel.class);
        viewModel.cities.observe(SearchCityActivity.this, new Observer<List<CityInfo>>() {
            @Override
            public void onChanged(List<CityInfo> cities) {
                // The adapter is given the box text as it stands when results arrive, which can
                // differ from the keyword that was searched if the user kept typing.
                adapter.setData(cities, searchEdit.getText().toString());
                // A list for which isNotEmpty is false shows the no-result view; a list with
                // entries hides it.
                if (!CommonUtils.isNotEmpty(cities)) {
                    noResultView.setVisibility(View.VISIBLE);
                } else {
                    noResultView.setVisibility(View.GONE);
                }

            }
        });
    }


    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(AppResources.Layout.search_city_activity);
        // Views are bound first because setListeners and the observer in onBaseInit dereference
        // these fields.
        initViews();
        initTitleBar();
        setListeners();
        onBaseInit();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on every resume, so returning to this screen reopens the keyboard on the search
        // box.
        CommonUtils.showKeyboard(searchEdit, this);// 弹出软件盘
    }

}
