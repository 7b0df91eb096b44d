/*
 * Empty open base type with no fields, left for subclasses.
 */
package com.calrinor.client.data.network.response.base

open class BaseGeoResponse()
