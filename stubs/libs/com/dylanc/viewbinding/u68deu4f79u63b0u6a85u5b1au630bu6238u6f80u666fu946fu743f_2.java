// Stand-in for ViewBindingKTX (com.dylanc.viewbinding), which no registry serves: inflates the view binding that
// an owner's class names as a type argument of its superclass (inflateWithGeneric), through the binding's own
// static inflate(LayoutInflater, ViewGroup, boolean).
package com.dylanc.viewbinding;

import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.viewbinding.ViewBinding;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;

public final class u68deu4f79u63b0u6a85u5b1au630bu6238u6f80u666fu946fu743f_2 {
    private u68deu4f79u63b0u6a85u5b1au630bu6238u6f80u666fu946fu743f_2() {
    }

    @SuppressWarnings("unchecked")
    public static <VB extends ViewBinding> VB 塱悀郩勵壈暠桕刴沵丞(Object genericOwner, LayoutInflater inflater,
                                                          ViewGroup parent, boolean attachToParent) {
        for (Class<?> type = genericOwner.getClass(); type != null && type != Object.class; type = type.getSuperclass()) {
            Type superType = type.getGenericSuperclass();
            if (!(superType instanceof ParameterizedType)) {
                continue;
            }
            for (Type argument : ((ParameterizedType) superType).getActualTypeArguments()) {
                if (argument instanceof Class && ViewBinding.class.isAssignableFrom((Class<?>) argument)) {
                    try {
                        Method inflate = ((Class<?>) argument).getMethod("inflate", LayoutInflater.class, ViewGroup.class, boolean.class);
                        return (VB) inflate.invoke(null, inflater, parent, attachToParent);
                    } catch (InvocationTargetException e) {
                        Throwable cause = e.getCause();
                        throw cause instanceof RuntimeException ? (RuntimeException) cause : new IllegalStateException(cause);
                    } catch (ReflectiveOperationException e) {
                        throw new IllegalStateException("No inflate method on " + ((Class<?>) argument).getName(), e);
                    }
                }
            }
        }
        throw new IllegalArgumentException("No ViewBinding type argument on " + genericOwner.getClass().getName());
    }
}
