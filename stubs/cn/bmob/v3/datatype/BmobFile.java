// Stand-in for the Bmob service's file type, handed to upload tasks.
package cn.bmob.v3.datatype;

public class BmobFile {
}
