// Stand-in for China Telecom's billing SDK: the answers of a payment.
package cn.egame.terminal.paysdk;

public interface EgamePayListener {

	void paySuccess(String alias);

	void payFailed(String alias, int code);

	void payCancel(String alias);
}
