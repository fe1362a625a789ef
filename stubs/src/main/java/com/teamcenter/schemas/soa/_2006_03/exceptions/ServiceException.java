// Stand-in for the host's (Teamcenter SOA) service exception.
package com.teamcenter.schemas.soa._2006_03.exceptions;

public class ServiceException extends Exception {
}
