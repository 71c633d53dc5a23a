package com.landevia.xzzj.callback;

/**
 * 弹窗按钮点击监听；弹窗工具方法接收 ItemClickListener，所以它是其子接口
 */
public interface DialogItemClickListener extends ItemClickListener {
}
