package com.melvero.mca.gvpclient.model;

/**
 * A product that the user has rented.
 */
public class Product {
}
