/*
 * Defines real-name verification as a presenter of submit commands, a view whose callbacks all
 * have empty default bodies, and an API of no-argument RequestBuilder factories.
 */
package tv.telnevia.vs.profile.network.contract;

import tv.telnevia.vs.api.http.HttpClient.RequestBuilder;
import tv.telnevia.vs.api.model.bind.CheckIdcardBean;
import tv.telnevia.vs.api.model.bind.RealNameAuthInitBean;
import tv.telnevia.vs.api.model.bind.RealNameAuthResultBean;
import tv.telnevia.vs.common.NetworkListener;
import tv.telnevia.vs.data.profile.FaceTokenBean;

public interface RealNameAuthContract {

    /**
     * Each submit carries a different set of identity fields. submitAuthForm passes a whole form
     * with birthday and validDate as plain strings, so any date format is settled by the
     * implementation, not here.
     */
    interface RealNameAuthPresenter {

        void setAuthType(int type);

        void submitIdNumber(String identity);

        void submitNameWithType(String realName, int type);

        void submitCardInfo(String companyName, int cardType, int provinceId);

        void submitAuthForm(String realName, int sex2, String nation, String address, String birthday, String icCardNumber, String identity, String validDate);

        void submitNameAndId(String identity, String realName);

    }

    interface RealNameAuthView extends NetworkListener {

        default void onAuthInit(RealNameAuthInitBean bean) {

        }

        default void onAuthResultBean(RealNameAuthResultBean bean) {
        }

        default void onFaceToken(FaceTokenBean bean) {
        }

        /**
         * This raw code-and-text hook is separate from onAuthResultBean, so overriding one does
         * not receive the other.
         */
        default void onAuthResult(int code, String result) {
        }

        default void onAuthError(String error) {
        }

        default void onAuthFinished() {
        }

        default void onCheckIdCard(CheckIdcardBean bean) {
        }
    }

    interface RealNameAuthApi {

        RequestBuilder check();

        RequestBuilder checkIdCard();

        RequestBuilder realNameAuthInit();

        RequestBuilder realNameAuthResult();

        RequestBuilder token();
    }
}
