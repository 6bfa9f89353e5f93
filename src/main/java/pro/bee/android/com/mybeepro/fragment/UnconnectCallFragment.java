/*
 * Lists unanswered customers, meaning call records with no recording path. It overrides LoadData
 * from BaseFragment and relies on the mList, adapter and refreshListView that BaseFragment
 * provides. It queries CustomerDetailPresenter with "0" and keeps only the entries whose
 * recordpath is empty.
 */
package pro.bee.android.com.mybeepro.fragment;

import android.text.TextUtils;
import android.widget.Toast;

import java.util.List;

import pro.bee.android.com.mybeepro.bean.CallBean;
import pro.bee.android.com.mybeepro.bean.CustomerDetailBean;
import pro.bee.android.com.mybeepro.bean.ResultBean;
import pro.bee.android.com.mybeepro.presenter.CustomerDetailPresenter;
import pro.bee.android.com.mybeepro.presenter.interfaces.ResultBeanCallBack;
import pro.bee.android.com.mybeepro.utils.ActivityManager;

/**
 * 未接客户
 */
public class UnconnectCallFragment extends BaseFragment {

    @Override
    public void LoadData() {
        CustomerDetailPresenter.getInstance().queryCustomerList(new ResultBeanCallBack() {
            @Override
            public void getResult(ResultBean bean) {
                CustomerDetailBean data = (CustomerDetailBean) bean;
                List<CallBean> result = data.getLists();
                // A null or empty list shows an "empty data" toast; otherwise the entries are
                // filtered. For example, three calls of which two have a recording path add one
                // row. A result that filters down to zero rows shows no toast.
                if(result != null && result.size() != 0){
                    for(CallBean object : result){
                        // TextUtils.isEmpty treats both null and "" as no recording.
                        if(TextUtils.isEmpty(object.getRecordpath()))
                            mList.add(object);
                    }
                    adapter.notifyDataSetChanged();
                    // Both branches end the refresh indicator.
                    refreshListView.onRefreshComplete();
                }else{
                    Toast.makeText(ActivityManager.getInstance().getCurrentActivity(),
                            "数据为空", Toast.LENGTH_SHORT).show();
                    refreshListView.onRefreshComplete();
                }
            }
        }, "0");
    }
}
