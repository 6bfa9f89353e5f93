/*
 * Loads the customer call list for BaseFragment's pull-to-refresh view by asking
 * CustomerDetailPresenter for list type "2" and appending every returned entry without filtering.
 */
package pro.bee.android.com.mybeepro.fragment;

import android.widget.Toast;

import java.util.List;

import pro.bee.android.com.mybeepro.bean.CallBean;
import pro.bee.android.com.mybeepro.bean.CustomerDetailBean;
import pro.bee.android.com.mybeepro.bean.ResultBean;
import pro.bee.android.com.mybeepro.presenter.CustomerDetailPresenter;
import pro.bee.android.com.mybeepro.presenter.interfaces.ResultBeanCallBack;
import pro.bee.android.com.mybeepro.utils.ActivityManager;

public class AllCustomerFragment extends BaseFragment {
    @Override
    public void LoadData(){
        CustomerDetailPresenter.getInstance().queryCustomerList(new ResultBeanCallBack() {
            @Override
            public void getResult(ResultBean bean) {
                CustomerDetailBean data = (CustomerDetailBean)bean;
                List<CallBean> result= data.getLists();
                // A null or empty result leaves the list as it is, shows a toast on the current
                // activity and still ends the refresh so the header does not keep spinning.
                if (result == null||result.size() == 0){
                    Toast.makeText(ActivityManager.getInstance().getCurrentActivity(),"数据为空",Toast.LENGTH_SHORT).show();
                    refreshListView.onRefreshComplete();
                    return;
                }
                // Appends only, because BaseFragment.onRefresh has already emptied the adapter
                // before this load started.
                mList.addAll(data.getLists());
                adapter.notifyDataSetChanged();
                refreshListView.onRefreshComplete();
            }
        },"2");
    }
}
