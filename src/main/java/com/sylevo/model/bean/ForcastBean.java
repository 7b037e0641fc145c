package com.sylevo.model.bean;

import java.io.Serializable;

/**
 * The result a forecast screen hands back to the lottery screen that opened it.
 */
public class ForcastBean implements Serializable {
}
