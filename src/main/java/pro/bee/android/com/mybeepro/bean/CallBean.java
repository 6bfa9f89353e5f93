/*
 * Holds one incoming call for a customer detail: caller, area description, talk interval,
 * recording path and incoming time. These are read-only through getters. The isPlay flag is the
 * only value with a setter, so UI code can mark which call's recording is playing.
 */
package pro.bee.android.com.mybeepro.bean;

// 客户详情来电信息  bean类

public class CallBean extends ResultBean {
    String caller;
    String areacodedesc;
    int talkinterval;
    String recordpath;
    String incomingtime;
    boolean isPlay;

    public String getCaller() {
        return caller;
    }

    public String getAreacodedesc() {
        return areacodedesc;
    }

    public int getTalkinterval() {
        return talkinterval;
    }

    public String getRecordpath() {
        return recordpath;
    }

    public String getIncomingtime() {
        return incomingtime;
    }

    public boolean getPlay() {
        return isPlay;
    }

    public void setPlay(boolean isPlay) {
        this.isPlay = isPlay;
    }

    @Override
    public String toString() {
        // isPlay is left out of this text, and talkinterval is printed in quotes even though it is
        // an int.
        return "CallBean{" +
                "caller='" + caller + '\'' +
                ", areacodedesc='" + areacodedesc + '\'' +
                ", talkinterval='" + talkinterval + '\'' +
                ", recordpath='" + recordpath + '\'' +
                ", incomingtime='" + incomingtime + '\'' +
                '}';
    }
}
