package app.data.dao;

/**
 * Declares no methods, so getAll and update are reachable only through UserResetDaoImpl.
 */
public  interface  UserResetDao  {

}
