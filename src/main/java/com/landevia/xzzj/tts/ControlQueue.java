/*
 * First-in, first-out queue of objects backed by a LinkedList; findSynthesizerLength() keeps
 * pause-marker values in it in text order.
 */
package com.landevia.xzzj.tts;

import java.util.LinkedList;

/**
 * 链队列
 */
public class ControlQueue {

    private LinkedList list=new LinkedList(); //声明链表对象
    //入队列
    public void enQueue(Object data){
        list.addLast(data);
    }

    //出队列
    public Object deQueue(){
        if(!list.isEmpty()){
            return list.removeFirst();
        }
        return "队列为空";
    }
    //判断链队列是否为空
    public boolean QueueEmpty(){
        return list.isEmpty();
    }
    //求链列队长度
    public int QueueLength(){
        return list.size();
    }
    //取队头元素
    public Object QueuePeek(){
        return list.getFirst();
    }
    //清空队列
    public void clear(){
        list.clear();
    }
}
