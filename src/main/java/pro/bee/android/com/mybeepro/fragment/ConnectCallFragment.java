/*
 * Lists the user's own calls. It asks CustomerDetailPresenter for list type "1" and adds to
 * BaseFragment's mList only the entries that carry a recording path.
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
 * 我的通话
 */

public class ConnectCallFragment extends BaseFragment{
    @Override
    public void LoadData(){
        CustomerDetailPresenter.getInstance().queryCustomerList(new ResultBeanCallBack() {
            @Override
            public void getResult(ResultBean bean) {
                CustomerDetailBean data = (CustomerDetailBean)bean;
                List<CallBean> result= data.getLists();
                // A null or empty reply shows a toast and ends the refresh without touching the
                // list.
                if (result == null||result.size() == 0){
                    Toast.makeText(ActivityManager.getInstance().getCurrentActivity(),"数据为空",Toast.LENGTH_SHORT).show();
                    refreshListView.onRefreshComplete();
                    return;
                }
                // only calls that have a recording
                for(CallBean obj:result){
                    // Example: 5 entries where 2 have a null or empty recordpath give 3 rows. If
                    // no entry has a path, the list stays empty and no toast is shown.
                    if(!TextUtils.isEmpty(obj.getRecordpath())){
                        mList.add(obj);
                    }
                }
                adapter.notifyDataSetChanged();
                refreshListView.onRefreshComplete();
            }
        },"1");
    }
}
