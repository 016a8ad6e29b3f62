/*
 * Holds process-wide screen state in one singleton: the current app mode, a code-entry step and
 * the user type. Callers read and replace each value through the shared instance, and no access is
 * synchronized. It starts as guest user, first code step and QR code mode.
 */
package app.serviceapp;

public class AppState
{
    public enum AppMode{ IDLE_MODE, TERMS_MODE, QR_CODE_MODE, FILE_RECEIVE_MODE, LOG_ENGINE_MODE, LOG_DATE_MODE };
    public enum CodeStep{ NON_CODE, FIRST_CODE, SECOND_CODE, ONE_TWO, THIRD_CODE, ONE_THREE, TOW_THREE, END };
    public enum UserType{ SUZUKI_USER, DEALER_USER, GUEST_USER };

    private AppMode mode;
    private CodeStep codeStep;
    private UserType userType;

    /**
     * Created when the class loads, so getInstance never returns null and every caller shares this
     * one object.
     */
    private static AppState instance = new AppState();

    private AppState()
    {
        userType = UserType.GUEST_USER;
        codeStep = CodeStep.FIRST_CODE;
        mode = AppMode.QR_CODE_MODE;

    }

    public static AppState getInstance()
    {
        return instance;
    }

    public AppMode getMode()
    {
        return mode;
    }

    public CodeStep getCodeStep()
    {
        return codeStep;
    }

    public UserType getUserType()
    {
        return userType;
    }

    public void setMode(AppMode rcvMode)
    {
        mode = rcvMode;
    }

    public void setCodeStep(CodeStep rcvCodeStep)
    {
        codeStep = rcvCodeStep;
    }

    public void setUserType(UserType rcvUserType)
    {
        userType = rcvUserType;
    }

}
