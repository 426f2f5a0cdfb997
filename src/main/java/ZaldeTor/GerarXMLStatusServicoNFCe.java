package ZaldeTor;

//GERAR XML DE CONSULTA DO STATUS DO SERVIÇO DE NFC-e: o pedido é o mesmo da NF-e
public class GerarXMLStatusServicoNFCe extends GerarXMLStatusServico {

    /**
     * Adds nothing: envio() is inherited, so NFC-e sends exactly the NF-e status request.
     */
    public GerarXMLStatusServicoNFCe(){}
}
