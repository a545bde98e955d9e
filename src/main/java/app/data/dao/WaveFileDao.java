package app.data.dao;

public  interface  WaveFileDao  {

}
