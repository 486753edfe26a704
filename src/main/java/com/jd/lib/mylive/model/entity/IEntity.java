package com.jd.lib.mylive.model.entity;

/**
 * Marker for the mixed rows of one list (shop, banner and goods in the product bag).
 */
public interface IEntity {
}
