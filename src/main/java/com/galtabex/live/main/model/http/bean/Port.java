/*
 * Mutable bean describing one server endpoint: an id, an IP address and hostname, several port
 * values, a city, a facilitator and a register time. IDataSource.connect takes a Port to open a
 * connection, and ParamsFactory sends a saved port's id back to the server. Fields are filled
 * through setters and read back through getters, with toString for logging.
 */
package com.galtabex.live.main.model.http.bean;

public class Port {
    /**
     * Every port value is kept as a String, so parsing or range checks fall to whoever reads them.
     */
    private String bussinessPort;
    private String city;
    private String facilitator;
    private String hostname;
    private String httpPort;
    /**
     * ParamsFactory.createSelectPortListParams sends this id as the "lu" request parameter when a
     * saved port is given.
     */
    private int id;
    private String ip;
    private String mp3Port;
    private long registerTime;
    private String wsPort;

    public String getBussinessPort() {
        return bussinessPort;
    }

    public void setBussinessPort(String bussinessPort) {
        this.bussinessPort = bussinessPort;
    }

    public String getCity() {
        return city;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public String getFacilitator() {
        return facilitator;
    }

    public void setFacilitator(String facilitator) {
        this.facilitator = facilitator;
    }

    public String getHostname() {
        return hostname;
    }

    public void setHostname(String hostname) {
        this.hostname = hostname;
    }

    public String getHttpPort() {
        return httpPort;
    }

    public void setHttpPort(String httpPort) {
        this.httpPort = httpPort;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getIp() {
        return ip;
    }

    public void setIp(String ip) {
        this.ip = ip;
    }

    public String getMp3Port() {
        return mp3Port;
    }

    public void setMp3Port(String mp3Port) {
        this.mp3Port = mp3Port;
    }

    public long getRegisterTime() {
        return registerTime;
    }

    public void setRegisterTime(long registerTime) {
        this.registerTime = registerTime;
    }

    public String getWsPort() {
        return wsPort;
    }

    public void setWsPort(String wsPort) {
        this.wsPort = wsPort;
    }

    /**
     * Quotes each String field, so a null field prints as 'null', while id and registerTime print
     * bare.
     */
    @Override
    public String toString() {
        return "Port{" +
                "bussinessPort='" + bussinessPort + '\'' +
                ", city='" + city + '\'' +
                ", facilitator='" + facilitator + '\'' +
                ", hostname='" + hostname + '\'' +
                ", httpPort='" + httpPort + '\'' +
                ", id=" + id +
                ", ip='" + ip + '\'' +
                ", mp3Port='" + mp3Port + '\'' +
                ", registerTime=" + registerTime +
                ", wsPort='" + wsPort + '\'' +
                '}';
    }
}
