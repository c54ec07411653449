// Stand-in for the Bmob service's upload listener: told once when an upload ends, with its error.
package cn.bmob.v3.listener;

import cn.bmob.v3.exception.BmobException;

public abstract class UploadFileListener {
    public abstract void done(BmobException e);
}
